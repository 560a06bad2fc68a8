/*
 * Injection runs before super.onCreate, so the fields are set before restored state or subclass
 * setup could read them.
 */
package com.ellefen.inspire.ui.config

import android.os.Bundle
import androidx.activity.ComponentActivity
import app.di.BaseApplication

/** An activity whose @Inject fields the app fills before it is created. */
open class BaseActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        (application as BaseApplication).inject(this)
        super.onCreate(savedInstanceState)
    }
}
