/*
 * One blocking load action, which LoadTask runs off the main thread.
 */
package com.fx678.shenyin5.finace.home.ui2;

public interface LoadStep {
	void load();
}
