/*
 * Holds three strings that start as empty strings rather than null until they are assigned.
 */
package com.alipay.android.client.pad;

/**
 * 链接信息.
 * 
 */
final class LinkInfo {
    String first;
    String second;
    String third;

    LinkInfo() {

        this.first = "";
        this.second = "";
        this.third = "";
    }
}
