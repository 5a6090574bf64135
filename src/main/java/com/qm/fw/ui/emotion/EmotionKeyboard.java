package com.qm.fw.ui.emotion;

/**
 * The emoji panel helper of the chat screen, which so far only keeps a field of this type.
 */
public class EmotionKeyboard {
}
