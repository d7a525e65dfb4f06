package base;

import androidx.appcompat.app.AppCompatActivity;

/** The app's base activity (the tree names it under compat., base. and support.). */
public class ActivityHolder extends AppCompatActivity {
}
