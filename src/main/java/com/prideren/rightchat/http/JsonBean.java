package com.prideren.rightchat.http;

/**
 * Answer of the PhalApi channel: {"ret":200,"data":{"code":0,"msg":"","info":[{…}]},"msg":""}.
 * ret 200 means the service ran; data holds its code, msg and info, each info element being the
 * JSON text of one object.
 */
public class JsonBean {

    private int ret;
    private String msg;
    private Data data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private int code;
        private String msg;
        private String[] info;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String[] getInfo() {
            return info;
        }

        public void setInfo(String[] info) {
            this.info = info;
        }
    }
}
