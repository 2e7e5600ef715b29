/*
 * Immutable pair of x and y coordinates, fixed by the constructor.
 */
package com.torrerio.data;

public class Point2D {
	private final double x;
	private final double y;

	public Point2D(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
