package ui.tintspinner;

public interface TextFilter {

    /**
     * 过滤
     *
     * @param filterTxt 过滤字符串
     * @return 是否有匹配项
     */
    boolean filter(String filterTxt);

}
