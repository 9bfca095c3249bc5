/*
 * Supplies a title bar view and a container view to an implementer.
 */
package com.peldelix.c3.interfaces;

import android.view.View;

public interface I_TitleBar {
	View setTitleBar();

	View setContainerView();
}
