package com.prideren.rightchat.ui;

/**
 * Picks one image; it returns as the "selectedImagePath" extra and as the data Uri.
 */
public class ChatChooseImageActivity extends ImageSelectActivity {

    @Override
    protected boolean isSingle() {
        return true;
    }
}
