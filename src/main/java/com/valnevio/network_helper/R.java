package com.valnevio.network_helper;

public final class R {
    private R(){}
}
