interface com.alrilix.gamemanager.IFpsCallback;
interface com.alrilix.gamemanager.IModeChangedListener;
