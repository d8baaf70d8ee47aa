package com.quaberio.iptvstreamerpro;

/**
 * Groups the retained-scope contracts that ActivityRetainedComponent implements.
 */
public abstract class ActivityRetainedComponentBase implements we.a_2, bf.a_2.a_3, bf.c_2.c_3, df.a_2 {
}
