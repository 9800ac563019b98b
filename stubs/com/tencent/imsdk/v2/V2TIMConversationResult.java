package com.tencent.imsdk.v2;

import java.util.List;

/** Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): one page of conversations. */
public class V2TIMConversationResult {
    private final List<V2TIMConversation> mList;
    private final long mNextSeq;
    private final boolean mFinished;

    V2TIMConversationResult(List<V2TIMConversation> list, long nextSeq, boolean finished) {
        mList = list;
        mNextSeq = nextSeq;
        mFinished = finished;
    }

    public List<V2TIMConversation> getConversationList() {
        return mList;
    }

    public long getNextSeq() {
        return mNextSeq;
    }

    public boolean isFinished() {
        return mFinished;
    }
}
