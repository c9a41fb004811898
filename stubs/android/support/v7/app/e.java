// Stand-in for the support library's AppCompatActivity, under the obfuscated name the app uses.
package android.support.v7.app;

public class e extends AppCompatActivity {
}
