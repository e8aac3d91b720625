// Stand-in for the DJX SDK's extra result data (the stand-in has none to give).
package com.bytedance.sdk.djx.model;

public class DJXOthers {
}
