import com.engine.helper.R;

/** Reads a few resource ids of several types, and one styleable attribute through its index, and prints them. */
public class Example {
	public static void main(String[] args) {
		System.out.println("anim:    " + R.anim.anim_2130771989);
		System.out.println("color:   " + R.color.color_2130968874);
		System.out.println("layout:  " + R.layout.layout_2131361977);
		System.out.println("string:  " + R.string.string_2131558456);
		System.out.println("xml:     " + R.xml.xml_2131755009);
		int[] attrs = R.styleable.styleable_attrs_10;
		System.out.println("styleable_attrs_10[styleable_index_8]: " + attrs[R.styleable.styleable_index_8]);
	}
}
