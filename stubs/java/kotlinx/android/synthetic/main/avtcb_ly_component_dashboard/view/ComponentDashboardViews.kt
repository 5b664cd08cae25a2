// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic), which no served build
// runs for Maven: the views of layout avtcb_ly_component_dashboard by id, looked up with findViewById.
package kotlinx.android.synthetic.main.avtcb_ly_component_dashboard.view

import com.zenrovel.sdk.cashbutton.R

internal val android.view.View.dashboard_content: android.widget.LinearLayout get() = findViewById(R.id.dashboard_content)
internal val android.view.View.dashboard_progressbar: android.view.View get() = findViewById(R.id.dashboard_progressbar)
