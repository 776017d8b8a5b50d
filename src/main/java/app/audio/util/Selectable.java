package app.audio.util;

/**
 * 可选择项接口，定义项目的选择、显示相关方法。
 */
public interface Selectable {

    /**
     * 设置当前项是否被选中。
     * @param selected true表示设置为选中，false表示未选中
     * @return 结果
     */
    boolean setSelected(boolean selected);

    /**
     * 获取当前项的显示标签。
     * @return 显示名称或标签文本
     */
    String getLabel();
}
