// Stand-in for the.one.base (not served by any registry): paging information of a list result.
package the.one.base.Interface;

public interface IPageInfo {
}
