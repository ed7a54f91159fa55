package com.quasarix.otoreport;

import androidx.fragment.app.FragmentActivity;

public class MainActivity extends FragmentActivity {
}
