/*
 * Formats chart values with a DecimalFormat whose pattern depends on a decimal-place count and can
 * be rebuilt later through setDecimalPlaces.
 */
package chart.format;

import app.strings.StringLookup;

import java.text.DecimalFormat;

/**
 * 可配置小数位数的DecimalFormat值格式化器
 */
public class ConfigurableDecimalFormatter extends FormatterBase{

    protected DecimalFormat format;

    /**
     * 构造函数
     * @param decimalPlaces 设置保留小数点后几位
     */
    public ConfigurableDecimalFormatter(int decimalPlaces) {
        setDecimalPlaces(decimalPlaces);
    }


    @Override
    public String formatValue(float value) {
        return this.format.format(value);
    }

    /**
     * Replaces the format: looked-up pieces are appended once per place plus once more on the
     * first pass, so 2 places add three and 0 adds none.
     */
    public void setDecimalPlaces(int decimalPlaces) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < decimalPlaces; i++) {
            if(i==0){
                sb.append(StringLookup.lookup("", ""));
            }

            sb.append(StringLookup.lookup("",""));
        }

        this.format = new DecimalFormat(StringLookup.lookup("","")+sb.toString());
    }
}
