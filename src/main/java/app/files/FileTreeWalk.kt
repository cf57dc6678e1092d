/*
 * Walks a file tree lazily as a Sequence, producing the root and every file and directory beneath
 * it. Each iteration gets a fresh FileTreeIterator holding a stack of nodes, one per directory
 * being walked. The top node hands out its next entry, computeNext pushes a new node to descend
 * into a subdirectory, and it pops a node once that node returns null. With direction set to
 * BOTTOM_UP, a directory's contents come out before the directory itself.
 */
package app.files

import java.io.File
import java.util.ArrayDeque

internal class FileTreeWalk(val root: File) : Sequence<File> {
    val direction: WalkDirection = WalkDirection.BOTTOM_UP

    override fun iterator(): Iterator<File> = FileTreeIterator()

    private abstract class FileNode(val file: File) {
        abstract fun nextFile(): File?
    }

    private abstract class DirectoryNode(rootDir: File) : FileNode(rootDir)

    private inner class FileTreeIterator : AbstractIterator<File>() {
        private val stack = ArrayDeque<FileNode>()

        init {
            when {
                // A path that is neither a directory nor a regular file, such as one that does not
                // exist, ends the walk at once, so the sequence is empty.
                root.isDirectory -> stack.push(directoryNode(root))
                root.isFile -> stack.push(SingleFileNode(root))
                else -> done()
            }
        }

        private fun directoryNode(root: File): DirectoryNode {
            return when (direction) {
                WalkDirection.TOP_DOWN -> TopDownDirectoryNode(root)
                WalkDirection.BOTTOM_UP -> BottomUpDirectoryNode(root)
            }
        }

        private inner class SingleFileNode(file: File) : FileNode(file) {
            var visited = false

            override fun nextFile(): File? {
                return if (visited) {
                    null
                } else {
                    visited = true
                    file
                }
            }
        }

        // yields the directory itself first, then its children
        private inner class TopDownDirectoryNode(file: File) : DirectoryNode(file) {
            var rootVisited = false
            var children: Array<File>? = null
            var childIndex = 0

            override fun nextFile(): File? {
                if (!rootVisited) {
                    rootVisited = true
                    return file
                }
                else if (children != null && childIndex >= children!!.size) {
                    return null
                }
                else {
                    if (children == null) {
                        children = file.listFiles()
                        if (children == null || children!!.isEmpty()) {
                            return null
                        }
                    }
                    return children!![childIndex++]
                }
            }
        }

        // yields the children first, then the directory itself
        private inner class BottomUpDirectoryNode(file: File) : DirectoryNode(file) {
            var rootVisited = false
            var children: Array<File>? = null
            var childrenLoaded = false
            var childIndex = 0

            override fun nextFile(): File? {
                // listFiles runs only once: a null result sets childrenLoaded so it is not
                // retried, and a non-null array stays in children. After the last child the
                // directory itself is returned once, then null.
                if (!childrenLoaded && children == null) {
                    children = file.listFiles()
                    if (children == null) {
                        childrenLoaded = true
                    }
                }
                children?.let { children ->
                    if (childIndex < children.size) {
                        return children[childIndex++]
                    }
                }
                return if (!rootVisited) {
                    rootVisited = true
                    file
                } else {
                    null
                }
            }
        }

        override fun computeNext() {
            while (true) {
                val topNode = stack.peek() ?: break
                val next = topNode.nextFile()
                if (next == null) {
                    stack.pop()
                }
                else if (next == topNode.file || !next.isDirectory || stack.size >= Int.MAX_VALUE) {
                    setNext(next)
                    return
                }
                else {
                    stack.push(directoryNode(next))
                }
            }
            done()
        }
    }
}
