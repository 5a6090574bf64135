/*
 * Holds a main method whose body is empty, so running it does nothing.
 */
package com.qm.fw;

public class Test {
    public static void main(String[] args){
    }
}
