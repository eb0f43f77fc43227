package jp.brinobex.Tofu;

/**
 * The permission string is prefixed with the app package, so it must change if the package name
 * changes.
 */
public final class Manifest {
	public static final class permission {
		/**
		 * the name of the permission that broadcasts must have to receive our
		 * push messages
		 */
		public static final String C2D_MESSAGE = "jp.brinobex.Tofu.permission.C2D_MESSAGE";
	}
}
