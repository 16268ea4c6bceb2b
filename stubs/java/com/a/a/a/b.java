// Stand-in for the view animator's listeners: b_2 is told when every step has ended.
package com.a.a.a;

public class b {

	public interface b_2 {
		void a();
	}
}
