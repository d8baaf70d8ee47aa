package com.quaberio.iptvstreamerpro;

/**
 * Groups the view-model component contracts under one abstract type.
 */
public abstract class ViewModelComponentBase implements af.b_2.c_2, df.a_2 {}
