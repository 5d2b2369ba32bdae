package andrei.brusentcov.nuclearwar;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
