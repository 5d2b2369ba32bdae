/*
 * Tracks whether more than a delay has passed since the last Update, comparing TimeHelper's
 * current time with the stored update time; Refresh zeroes that time so the next IsExpired
 * measures from zero.
 */
package andrei.brusentcov.common;

public class ExpirationCheck
{
    private long updateTime;
    private long expirationDelay;

    public ExpirationCheck()
    {
    }

    public ExpirationCheck(long expirationDelay)
    {
        this.expirationDelay = expirationDelay;
    }

    public void SetExpirationDelay(long expirationDelay)
    {
        this.expirationDelay = expirationDelay;
    }

    public void Refresh()
    {
        updateTime = 0;
    }

    public void Update()
    {
        updateTime = TimeHelper.GetCurrentTime();
    }

    public boolean IsExpired()
    {
        long timeLeft = TimeHelper.GetCurrentTime() - updateTime;
        return timeLeft > expirationDelay;
    }

}
