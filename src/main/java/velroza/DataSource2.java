package velroza;

import java.util.List;

public interface DataSource2 {
    public abstract List<String> getTags();

    public abstract int getCount();

    public abstract List<Number> getValues();
}
