package com.umeng.fb;

/**
 * Stand-in for the feedback SDK's conversation state: Normal when every message is sent,
 * PureSending while one is on its way, PureFail when one failed.
 */
public enum f {
    Normal, PureSending, PureFail
}
