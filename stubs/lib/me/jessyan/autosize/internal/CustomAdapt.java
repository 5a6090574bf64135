// Stand-in for AndroidAutoSize (me.jessyan:autosize): the per-activity sizing interface; nothing rescales here.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
