/*
 * Merges DynamicListAdapter's CallBack and VoiceActionListener into one listener type.
 */
package com.prideren.rightchat.views.holder.main;

import com.prideren.rightchat.dynamic.DynamicListAdapter;

public interface DyCallBack extends DynamicListAdapter.CallBack, DynamicListAdapter.VoiceActionListener {
}
