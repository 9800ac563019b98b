// Stand-in for Huawei HMS tasks (not served): told when a task completes.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
