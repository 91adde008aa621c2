package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base activity of every screen.
 */
public class HostRef extends AppCompatActivity {
}
