// Bridge: the name under which MainActivity calls the support library's AppCompatActivity.
package android.support.v7.app;

public class c extends AppCompatActivity {

	public a_2 f() {
		return new a_2(getSupportActionBar());
	}
}
