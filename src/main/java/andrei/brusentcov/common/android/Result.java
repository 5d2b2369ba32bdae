/*
 * Holds an optional value; IsOK only tests for non-null, so a null payload and a failure look the
 * same.
 */
package andrei.brusentcov.common.android;

public class Result<T> {

    T obj;

    public Result(T obj){
        this.obj = obj;
    }

    public Result(){
        this.obj = null;
    }

    public void SetObject(T obj){
        this.obj = obj;
    }

    public T GetObject(){
        return obj;
    }

    public boolean IsOK(){
        return obj != null;
    }
}
