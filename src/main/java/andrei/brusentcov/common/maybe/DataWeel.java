/*
 * Steps round an array in a loop: Roll passes the current element to Update, then advances the
 * index and wraps to 0 past the end.
 */
package andrei.brusentcov.common.maybe;

public abstract class DataWeel<T> {

	public final T[] data;

	public DataWeel(T[] data) {
		this.data = data;
	}

	int curIndex = 0;
	
	public T GetCurrent(){
		return Check()?data[curIndex]:null;
	}
	
	public void Roll(){
		if(data.length==0){
			return;
		}		
		
		if(Check()){	
			Update(data[curIndex]);
		}
		
		// With 3 items at index 2, Roll updates data[2], moves to 3 and wraps to 0.
		curIndex++;
		if(!Check()){
			curIndex=0;
		}
	}

	private boolean Check() {
		return curIndex < data.length;
		
	}
	
	protected abstract void Update(T t);
}
