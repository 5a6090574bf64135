/*
 * Receives a picker selection; both pick views send one-element arrays.
 */
package com.qm.fw.views.pickview;

public interface PickItemListener {
    void response(String[] data);
}
