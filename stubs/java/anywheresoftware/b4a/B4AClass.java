// Stand-in for the B4A runtime's B4AClass: the base of the project's classes and pages.
package anywheresoftware.b4a;

public interface B4AClass {
	BA getBA();

	boolean IsInitialized();

	public abstract static class ImplB4AClass implements B4AClass {
		public BA ba;

		public BA getBA() {
			return ba;
		}

		public boolean IsInitialized() {
			return ba != null;
		}

		/** The BA at the root of this one's parents: the activity's. */
		public BA getActivityBA() {
			BA b = ba;
			while (b != null && b.parent != null)
				b = b.parent;
			return b;
		}
	}
}
