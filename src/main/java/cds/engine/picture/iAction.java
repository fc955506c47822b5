/*
 * Single-method contract for a runnable step that may throw; makeThumb implements it.
 */
package cds.engine.picture;

public interface iAction {
	/**
	 * 执行动作
	 */
	public void action() throws Exception ;
}
