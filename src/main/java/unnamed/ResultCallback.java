package unnamed;

/**
 * 通用回调接口。
 */
public interface ResultCallback {

	/**
	 * 回调方法。
	 * 
	 * @param result 传入的对象
	 */
	void invoke(Object result);
}
