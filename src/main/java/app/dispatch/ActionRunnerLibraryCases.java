// ActionRunner's kinds no caller constructs (7 loading handler, 10 task handle).
/*
      case 7:
        final LoadingHandler loadingHandler = (LoadingHandler) this.target;
        loadingHandler.fragment.onLoaded();
        break;
      case 10:
        final TaskHandle taskHandle = (TaskHandle) this.target;
        taskHandle.finish(true);
        break;
import app.tasks.TaskHandle;
import app.ui.loading.LoadingHandler;
*/
