package com.baidu.location;

/** Stand-in for the Baidu location SDK (needs native libraries): the address parts of a fix. */
public class Address {
    public String district;
}
