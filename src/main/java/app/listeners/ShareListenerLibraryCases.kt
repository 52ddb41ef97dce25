// Unreached cases of app/listeners/ShareListener.kt, moved here verbatim: kinds 2, 10, 11 and 15 (no caller constructs them; they need sheets.AutomationFragment, loading.LoadingView, ContainerBinding and the short library member ActionHandler.Q, which exist nowhere) and their imports.
/*
import com.mitazo.wristwear.pujieblack.ui.main.ElementTabs
import databinding.ContainerBinding
import app.cloud.actions.ActionHandler
import loading.LoadingView
import sheets.AutomationFragment
            2 -> {
                (obj as ActionHandler).Q(true)
            }
            10 -> {
                HelpIntentUtils.open((obj as AutomationFragment).binding!!.root!!.context, HelpIntentUtils.urlFor(HelpIntentUtils.HelpTopic.Automation))
            }
            11 -> {
                val view2 = obj as LoadingView
                // The reload is posted with ActionRunner(view2, 7) to run 2000 ms later.
                view2.fragment.reload("", true)
                (view2.fragment.binding!!.container as ContainerBinding).root.postDelayed(ActionRunner(view2, 7), 2000L)
            }
            15 -> {
                val holder = obj as ElementTabs
                DialogHelper.showLink(holder.owner.host(), holder.element.link)
            }
*/
