/*
 * Holds the package's push-message permission name as a string constant.
 */
package kz.zallavik.app;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "kz.zallavik.app.permission.C2D_MESSAGE";
	}
}
