package com.quaberio.iptvstreamerpro;

/**
 * Groups the service-level contracts, including ApplicationComponent, under one abstract type.
 */
public abstract class ServiceComponentBase implements ApplicationComponent, xe.a_2.a_3, bf.c_2.a_2, df.a_2 {}
