package ui.refresh;

/**
 * 刷新头部组件接口
 */
public interface RefreshHeader extends RefreshComponent {

}
