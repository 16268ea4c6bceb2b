// Stand-in for the view animator's listeners: Stop is told when every step has ended.
package com.github.florent37.viewanimator;

public interface AnimationListener {

	interface Stop {
		void onStop();
	}
}
