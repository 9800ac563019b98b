// Stand-in for Alipay/ZOLOZ face verification (not served): receives the verification answer.
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
