/*
 * Default project frame size, a static 1080 by 1080 point.
 */
package com.belnetec.videoeditor.timeline.project;

import com.belnetec.view.geometry.Point2;

public class ProjectDefaults {
	public static final Point2 defaultSize = Point2.of(1080, 1080);
}
