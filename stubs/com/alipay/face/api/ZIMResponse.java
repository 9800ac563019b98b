// Stand-in for Alipay/ZOLOZ face verification (not served): the answer of a verification.
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
}
