// Bridge: the name under which MainActivity calls the support library's ContextCompat.
package android.support.v4.c;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class a_2 {

	public static int c(Context context, int id) {
		return ContextCompat.getColor(context, id);
	}
}
