// ThumbnailCallback's kind no caller constructs (1: moderator menu entry).
/*
            case 1:
                UserProfile profile = (UserProfile) o;
                if (profile.mod) {
                    ((DialogBuilder) this.target).binding.toolbar.getMenu().add(0, 1, 0, "Pending").setIcon(R.drawable.shield);
                }
                break;
import com.mitazo.wristwear.pujieblack.R;
*/
