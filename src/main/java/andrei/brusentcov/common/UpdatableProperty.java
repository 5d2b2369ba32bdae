/*
 * Caches a value produced by the supplied updater and recomputes it on GetData once more than
 * expirationTimeout has passed since lastUpdate; lastUpdate starts at zero, so the first read
 * normally calls the updater.
 */
package andrei.brusentcov.common;

public class UpdatableProperty<PropType>
{
    public interface IUpdate<PropType>{
        PropType Update();
    }

    PropType data;
    long lastUpdate;
    final IUpdate<PropType> updater;
    final int expirationTimeout;
    public  UpdatableProperty(IUpdate<PropType> updater, int expirationTimeout)
    {
        this.updater = updater;
        this.expirationTimeout = expirationTimeout;
    }
    boolean IsExpired(){
        return  TimeHelper.GetCurrentTime() - lastUpdate > expirationTimeout;
    }
    PropType GetData(){
        if(IsExpired()){
            data = updater.Update();
            lastUpdate = TimeHelper.GetCurrentTime();
        }
        return data;
    }

}
