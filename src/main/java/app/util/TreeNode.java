/*
 * Named tree node whose child list is created on the first addChild call. addChild leaves the
 * child's parent field unchanged.
 */
package app.util;

import java.util.ArrayList;

public class TreeNode {
   public String name;
   public TreeNode parent;
   public ArrayList<TreeNode> children;

   public TreeNode(String str) {
      this.name = str;
   }

   public void addChild(TreeNode child) {
      if (this.children == null)
         this.children = new ArrayList<>();

      this.children.add(child);
   }
}
